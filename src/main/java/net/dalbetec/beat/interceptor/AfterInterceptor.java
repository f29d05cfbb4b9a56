package net.dalbetec.beat.interceptor;

/**
 * AfterInterceptor interface
 * 
 * @see UserInterceptor
 */
public interface AfterInterceptor 
			extends UserInterceptor
{

}
