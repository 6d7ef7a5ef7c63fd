/*
 * Lets a pager indicator ask an adapter for each page's title text.
 */
package belbeVia.tab;

public interface TitleProvider {
	public String getTitle(int position);
}
