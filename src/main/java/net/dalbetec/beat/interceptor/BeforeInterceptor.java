package net.dalbetec.beat.interceptor;

/**
 * BeforeInterceptor interface
 * 
 * @see UserInterceptor
 */
public interface BeforeInterceptor
			extends UserInterceptor
{

}
