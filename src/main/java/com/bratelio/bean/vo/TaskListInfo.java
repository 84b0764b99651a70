/*
 * Holds one entry of a task list: ID, name, status, balance, icon and action, each a string with a
 * plain getter and setter. Nothing is validated or derived, so unset fields read back as null.
 */
package com.bratelio.bean.vo;

public class TaskListInfo {
    private String taskId;
    private String taskNm;
    private String taskSts;
    /**
     * Balance is text; convert it before any arithmetic or numeric comparison.
     */
    private String taskBal;
    private String taskIcon;
    private String taskAct;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskNm() {
        return taskNm;
    }

    public void setTaskNm(String taskNm) {
        this.taskNm = taskNm;
    }

    public String getTaskSts() {
        return taskSts;
    }

    public void setTaskSts(String taskSts) {
        this.taskSts = taskSts;
    }

    public String getTaskBal() {
        return taskBal;
    }

    public void setTaskBal(String taskBal) {
        this.taskBal = taskBal;
    }

    public String getTaskIcon() {
        return taskIcon;
    }

    public void setTaskIcon(String taskIcon) {
        this.taskIcon = taskIcon;
    }

    public String getTaskAct() {
        return taskAct;
    }

    public void setTaskAct(String taskAct) {
        this.taskAct = taskAct;
    }
}
