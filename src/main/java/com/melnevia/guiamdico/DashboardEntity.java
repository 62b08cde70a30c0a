/*
 * Holds a Result code, a Message and a LoginEntity.Dashboard payload.
 */
package com.melnevia.guiamdico;

public class DashboardEntity {

    public int Result;
    public String Message;
    public LoginEntity.Dashboard Data;
}
