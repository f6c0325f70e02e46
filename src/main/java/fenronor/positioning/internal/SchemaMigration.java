/*
 * Supplies one table's create statement and its upgrade statements.
 */
package fenronor.positioning.internal;

import java.util.List;

public interface SchemaMigration {
	List<String> getUpgradeSql();
 
    String getCreateSql();
}
