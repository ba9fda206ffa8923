/*
 * Data-only holder; both public fields start null until assigned.
 */
package com.zalrilin.qile.bean;

/**
 * 一次崩溃的信息和时间
 */
public class BugBean {
    public String bugMsg;
    public String bugTime;
}
