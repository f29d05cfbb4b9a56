/*
 * Groups several Result annotations on one action type; InterceptorStack adds each element as a
 * separate result.
 */
package net.dalbetec.beat.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Multi result annotation class
 */
@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Beat
@Inherited
public @interface Results
{
	Result[] value();
}
