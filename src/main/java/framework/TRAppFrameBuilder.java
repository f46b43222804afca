/*
 * An empty class with only a no-argument constructor that does nothing.
 */
package framework;

public class TRAppFrameBuilder {

	public TRAppFrameBuilder() {
	}

}
