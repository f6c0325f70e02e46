/*
 * Plain mutable holder pairing a name with a count.
 */
package fenronor.positioning.internal;

public final class CountedName {
	
	public String name;
	public int count;
	public CountedName(String name, int count) {
		this.name = name;
		this.count = count;
	}


}
