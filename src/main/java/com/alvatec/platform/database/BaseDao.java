/*
 * Common parent for the DAOs, giving subclasses LitePal's persistence support.
 */
package com.alvatec.platform.database;

import org.litepal.crud.LitePalSupport;

public class BaseDao extends LitePalSupport {
}
