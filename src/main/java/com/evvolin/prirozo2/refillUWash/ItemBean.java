package com.evvolin.prirozo2.refillUWash;

/**
 * One row of the local top-up lists: a bank or e-wallet (type, with the status of its last
 * virtual account), a pay method (type, name, description) or an amount (money, hundredths of IDR).
 */
public class ItemBean {
    private int type;
    private String status = "";
    private String name = "";
    private String desc = "";
    private int money;
    private String lastOperationTime = "";

    public ItemBean(int type) {
        this.type = type;
    }

    public ItemBean(int type, String status) {
        this.type = type;
        this.status = status;
    }

    public ItemBean(int type, String name, String desc) {
        this.type = type;
        this.name = name;
        this.desc = desc;
    }

    public ItemBean(int type, int money) {
        this.type = type;
        this.money = money;
    }

    public int getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public int getMoney() {
        return money;
    }

    public void setLastOperationTime(String lastOperationTime) {
        this.lastOperationTime = lastOperationTime;
    }
}
