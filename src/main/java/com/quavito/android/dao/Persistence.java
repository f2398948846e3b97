/*
 * Empty abstract base type; IDbAdapter passes and returns its subclasses as stored records.
 */
package com.quavito.android.dao;

public abstract class Persistence
{
}
