// Stand-in for the Tingyun (networkbench) monitoring agent: its build plugin inserts these hooks; here they record nothing.
package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface NBSInstrumented {
}
