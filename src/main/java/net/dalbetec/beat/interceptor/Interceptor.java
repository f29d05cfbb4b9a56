package net.dalbetec.beat.interceptor;

/**
 * Marker interface for all interceptors
 */
public interface Interceptor 
{

}
