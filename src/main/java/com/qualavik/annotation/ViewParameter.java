/*
 * Marks fields with two runtime-readable options for reflection: a refer flag defaulting to false,
 * and a name.
 */
package com.qualavik.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewParameter {
    boolean refer() default false;
    String name() default "";
}
