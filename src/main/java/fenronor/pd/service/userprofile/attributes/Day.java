package fenronor.pd.service.userprofile.attributes;

import java.io.Serializable;

/** Hours spent and visits made on one day. */
public class Day implements Serializable {
    private static final long serialVersionUID = 1L;

    double hours = 0;

    int count = 0;
}
