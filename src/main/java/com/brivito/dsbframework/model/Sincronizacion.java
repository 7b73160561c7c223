/*
 * Ordered list of SQL statements that SincronizacionDB runs in one transaction.
 */
package com.brivito.dsbframework.model;

import java.util.ArrayList;

public class Sincronizacion extends ArrayList<String> {

}
