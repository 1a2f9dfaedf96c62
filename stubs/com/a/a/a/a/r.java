/*
 * Stand-in for the billing helper's purchase.
 */
package com.a.a.a.a;

public final class r
{
    private final String sku;

    r( String sku )
    {
        this.sku = sku;
    }

    public String a()
    {
        return sku;
    }
}
