// Stand-in for the InMobi SDK's user targeting info that an app may give: each value unset (null,
// or 0 for age and income) until given; location inquiry allowed by default.
package com.inmobi.sdk.info;

import java.util.Calendar;

public final class UserInfo {
    public static Integer age = 0;
    public static Integer income = 0;
    public static String postalCode;
    public static String areaCode;
    public static Calendar dateOfBirth;
    public static String education;
    public static String ethnicity;
    public static String gender;
    public static Boolean hasChildren;
    public static String interests;
    public static String language;
    public static String location;
    public static String maritalStatus;
    public static String sexualOrientation;
    public static boolean locationInquiryAllowed = true;

    public static Integer getAge() { return age; }
    public static Integer getIncome() { return income; }
    public static String getPostalCode() { return postalCode; }
    public static String getAreaCode() { return areaCode; }
    public static Calendar getDateOfBirth() { return dateOfBirth; }
    public static String getEducation() { return education; }
    public static String getEthnicity() { return ethnicity; }
    public static String getGender() { return gender; }
    public static Boolean getHasChildren() { return hasChildren; }
    public static String getInterests() { return interests; }
    public static String getLanguage() { return language; }
    public static String getLocation() { return location; }
    public static String getMaritalStatus() { return maritalStatus; }
    public static String getSexualOrientation() { return sexualOrientation; }
    public static boolean isLocationInquiryAllowed() { return locationInquiryAllowed; }
}
