package net.dalbetec.beat.sample;

import java.lang.annotation.Annotation;

import net.dalbetec.beat.interceptor.AfterInterceptor;
import net.dalbetec.beat.interceptor.BeforeInterceptor;
import net.dalbetec.beat.sample.ns.Audited;

/**
 * Logs each call and refuses the action unless its "allow" property is true.
 */
public class AuditInterceptor implements BeforeInterceptor, AfterInterceptor
{
	public static StringBuilder log = new StringBuilder();

	public boolean intercept(Object annotatedBean, Annotation annotation)
	{
		log.append("audit,");
		return ((Audited) annotatedBean).isAllow();
	}
}
