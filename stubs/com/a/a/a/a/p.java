/*
 * Stand-in for the billing helper's result: a response code, 0 for success.
 */
package com.a.a.a.a;

public final class p
{
    private final int response;

    p( int response )
    {
        this.response = response;
    }

    public int a()
    {
        return response;
    }

    /**
     * Whether the request failed.
     */
    public boolean b()
    {
        return response != 0;
    }
}
