/*
 * Stand-in for the billing helper's consume-finished listener.
 */
package com.a.a.a.a;

public interface k
{
    void a( p result );
}
