/*
 * Plain holder for one game progress report: its type and two timestamps.
 */
package com.zalnovio.sdk.bean;

/**
 * A game progress report (reportType e.g. "entersvr"); times are in seconds.
 */
public class GameReportData {
    public String reportType;
    public long time;
    public long regTime;
}
