/*
 * Stand-in for the billing helper's inventory-query listener.
 */
package com.a.a.a.a;

public interface o
{
    void a( p result, q inventory );
}
