/*
 * Lazily created singleton that passes each generate overload to the TRErrorFactory read from the
 * application's static config. The factory is read once, when the first instance is made.
 */
package framework.network;

import framework.TRApplication;
import framework.network.base.TTError;

public class TRErrorGenerator {
	private static volatile TRErrorGenerator _INSTANCE = null;
	private TRErrorFactory errorFactory;
	
	private TRErrorGenerator() {}
	
	private TRErrorGenerator(TRErrorFactory errorFactory) {
		this.errorFactory = errorFactory;
	}
	
	public static TRErrorGenerator getInstance() 
	{
		// Double-checked locking: the volatile field makes other threads see a fully built
		// instance, and the second null check stops two threads from both creating one.
		if(_INSTANCE == null) 
		{
			synchronized(TRErrorGenerator.class) 
			{
				if(_INSTANCE == null) 
				{
					TRErrorFactory errorFactory = 
						TRApplication._INSTANCE.getAppStaticConfig().getErrorFactory();
					
					_INSTANCE = new TRErrorGenerator(errorFactory);
				}
			}
		}
		return _INSTANCE;
	}

	public TRError generate(String errorCode) {
		TRError err = this.errorFactory.getError(errorCode);
		return err;
	}
	
	public TRError generate(Throwable throwable) {
		TRError error = this.errorFactory.getError(throwable);
		return error;
	}
	
	public TRError generate(TTError error) {
		TRError err = this.errorFactory.getError(error);
		return err;
	}
}
