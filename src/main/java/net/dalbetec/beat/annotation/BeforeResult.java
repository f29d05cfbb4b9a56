package net.dalbetec.beat.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Before Result Interceptor in method level
 */
@Target({ ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
@Beat
@Inherited
public @interface BeforeResult
{
	
}
