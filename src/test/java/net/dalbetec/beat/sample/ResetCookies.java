/*
 * Memberless marker annotation for types, kept at runtime so reflection can see it, and tagged
 * @Beat.
 */
package net.dalbetec.beat.sample;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.dalbetec.beat.annotation.Beat;

@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Beat
public @interface ResetCookies
{
}
