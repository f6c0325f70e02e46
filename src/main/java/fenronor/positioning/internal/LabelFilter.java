package fenronor.positioning.internal;

import fenronor.pd.service.accelerometerlabeling.Label;

public interface LabelFilter {
	boolean accepts(Label label);
}
