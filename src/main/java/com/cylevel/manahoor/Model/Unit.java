/*
 * Holds one unit row: an Id, a unit number, a floor and two optional phone numbers. Getters and
 * setters serve the unit table's reads and writes. The pattern methods pad or trim these values to
 * fixed widths for building SMS text.
 */
package com.cylevel.manahoor.Model;

public class Unit {
    private int Id;
    private int UnitNo;
    private int Floor;
    private String PhoneNumber, PhoneNumberTwo;

    public Unit(int id, int unitNo, int floor, String phoneNumber, String phoneNumberTwo) {
        this.Id = id;
        this.UnitNo = unitNo;
        this.Floor = floor;
        this.PhoneNumber = phoneNumber;
        this.PhoneNumberTwo = phoneNumberTwo;
    }

    public Unit() {

    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getUnitNo() {
        return UnitNo;
    }

    public void setUnitNo(int unitNo) {
        UnitNo = unitNo;
    }

    public int getFloor() {
        return Floor;
    }

    public void setFloor(int floor) {
        Floor = floor;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getPhoneNumberTwo() {
        return PhoneNumberTwo;
    }

    public void setPhoneNumberTwo(String phoneNumberTwo) {
        PhoneNumberTwo = phoneNumberTwo;
    }

    /**
     * %03d zero-pads to at least three digits, so 7 becomes "007" and 42 becomes "042". Values of
     * 1000 or more keep all their digits.
     */
    public String getUnitNoWithPattern() {
        return String.format("%03d", UnitNo);
    }

    public String getFloorWithPattern(){
        return String.format("%02d", Floor);
    }

    /**
     * Drops the first character and keeps the rest only if at least ten characters remain, so
     * "01234567890" gives "1234567890". Null, empty or shorter numbers give ten zeros, and longer
     * ones are returned untrimmed.
     */
    public String getPhoneNumberWithPattern(){
        String number = "0000000000";

        if (PhoneNumber != null && !PhoneNumber.isEmpty()) {
            number = PhoneNumber.substring(1);
            if(number.length() < 10){
                number = "0000000000";
            }
        }

        return number;
    }

    /**
     * Uses the same rule as getPhoneNumberWithPattern, applied to the second number.
     */
    public String getPhoneNumberTwoWithPattern(){
        String number = "0000000000";

        if (PhoneNumberTwo != null && !PhoneNumberTwo.isEmpty()) {
            number = PhoneNumberTwo.substring(1);
            if(number.length() < 10){
                number = "0000000000";
            }
        }

        return number;
    }
}
