/*
 * Supplies the framework's static configuration: the app's HTTP command builder, created once on
 * first request, and the shared AppErrorFactory singleton.
 */
package com.syrinor.blacksys.framework_interface;

import framework.TRAppStaticConfig;
import framework.network.TRHttpCommandBuilder;

public class AppStaticConfig implements TRAppStaticConfig {
	private volatile AppHttpCommandBuilder httpCommandBuilder;
	private static AppStaticConfig _INSTANCE = null;

	public AppStaticConfig() {
		AppStaticConfig._INSTANCE = this;
	}

	public static AppStaticConfig getInstance() {
		if (AppStaticConfig._INSTANCE == null) {
			synchronized (AppStaticConfig.class) {
				if (AppStaticConfig._INSTANCE == null) {
					new AppStaticConfig();
				}
			}
		}
		return AppStaticConfig._INSTANCE;
	}
	

	@Override
	public TRHttpCommandBuilder getHttpCommandBuilder() {
		if (httpCommandBuilder == null) {
			synchronized (this) {
				if (httpCommandBuilder == null) {
					httpCommandBuilder = new AppHttpCommandBuilder();
				}
			}
		}
		return httpCommandBuilder;
	}
	
	@Override
	public AppErrorFactory getErrorFactory() {
		return AppErrorFactory.getInstance();
	}
}
