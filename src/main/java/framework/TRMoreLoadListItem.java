/*
 * Adds only a loading flag to TRListItem; it stays false until setLoading is called.
 */
package framework;

public class TRMoreLoadListItem extends TRListItem {
	private boolean isLoading;
	
	public boolean isLoading() {
		return isLoading;
	}
	
	public void setLoading(boolean isLoading) {
		this.isLoading = isLoading;
	}

}
