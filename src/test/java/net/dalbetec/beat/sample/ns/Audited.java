/*
 * Action class marked @Audit, with allow as a plain boolean bean property.
 */
package net.dalbetec.beat.sample.ns;

import net.dalbetec.beat.sample.Audit;
import net.dalbetec.beat.sample.AuditInterceptor;

@Audit
public class Audited
{
	private boolean allow;

	public String execute()
	{
		// Writes into the static log shared through AuditInterceptor before returning "success".
		AuditInterceptor.log.append("execute,");
		return "success";
	}

	public boolean isAllow()
	{
		return allow;
	}

	public void setAllow(boolean allow)
	{
		this.allow = allow;
	}
}
