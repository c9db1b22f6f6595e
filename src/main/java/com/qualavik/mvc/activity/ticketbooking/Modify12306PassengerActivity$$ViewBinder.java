/*
 * Binds the passenger form's layout views to the matching fields of a
 * Modify12306PassengerActivity, sends clicks on eight of them to its onClick method, and clears
 * those fields again on unbind. bind looks up each view by resource id in the given source, casts
 * it to the field's declared type and stores it on the target. For clickable views it also
 * attaches a listener that passes the click to target.onClick, where a switch on the view id
 * decides what happens. bind must run before the activity touches any bound field, and unbind sets
 * back to null every field that bind assigned.
 */
package com.qualavik.mvc.activity.ticketbooking;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

/**
 * Typed on T so the field assignments and the onClick calls resolve against the activity subclass
 * passed in; the binder keeps no state of its own, so it holds nothing between calls.
 */
public class Modify12306PassengerActivity$$ViewBinder<T extends Modify12306PassengerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each listener is attached to the view found
        // just before it, so a lookup and its listener must stay together if lines are moved.
        View view;
        // findRequiredView fails with the quoted description if the id is not in source, so a
        // layout without btn_back stops binding here rather than leaving a null field; the text
        // names both the field and the method because this view also gets a click handler.
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
        // castView checks the found view against the field's type, an ImageView here, and reports
        // the description if they do not match.
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        // The debouncing listener suppresses quick repeat clicks; doClick gets the clicked view
        // and passes it on unchanged so onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Display-only views such as the title get a field but no listener.
        view = finder.findRequiredView(source, R.id.myTitle, "field 'myTitle'");
        target.myTitle = finder.castView(view, R.id.myTitle, "field 'myTitle'");
        view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
        target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
        view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
        // In edit mode the activity uses refresh as its save action, and its clicks reach the same
        // onClick as the others.
        view = finder.findRequiredView(source, R.id.refresh, "field 'refresh' and method 'onClick'");
        target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.passenger_name, "field 'passengerName'");
        target.passengerName = finder.castView(view, R.id.passenger_name, "field 'passengerName'");
        view = finder.findRequiredView(source, R.id.passenger_gender, "field 'passengerGender'");
        target.passengerGender = finder.castView(view, R.id.passenger_gender, "field 'passengerGender'");
        // The whole gender row takes the click, not only the gender text inside it, so a tap
        // anywhere on the row reaches onClick.
        view = finder.findRequiredView(source, R.id.select_gender_relativeLayout, "field 'selectGenderRelativeLayout' and method 'onClick'");
        target.selectGenderRelativeLayout = finder.castView(view, R.id.select_gender_relativeLayout, "field 'selectGenderRelativeLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.passenger_certificate_type, "field 'passengerCertificateType'");
        target.passengerCertificateType = finder.castView(view, R.id.passenger_certificate_type, "field 'passengerCertificateType'");
        view = finder.findRequiredView(source, R.id.select_certificate_type, "field 'selectCertificateType' and method 'onClick'");
        target.selectCertificateType = finder.castView(view, R.id.select_certificate_type, "field 'selectCertificateType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.passenger_certificate_num, "field 'passengerCertificateNum'");
        target.passengerCertificateNum = finder.castView(view, R.id.passenger_certificate_num, "field 'passengerCertificateNum'");
        view = finder.findRequiredView(source, R.id.passenger_tel, "field 'passengerTel'");
        target.passengerTel = finder.castView(view, R.id.passenger_tel, "field 'passengerTel'");
        view = finder.findRequiredView(source, R.id.passenger_type, "field 'passengerType'");
        target.passengerType = finder.castView(view, R.id.passenger_type, "field 'passengerType'");
        view = finder.findRequiredView(source, R.id.passenger_type_relativeLayout, "field 'passengerTypeRelativeLayout' and method 'onClick'");
        target.passengerTypeRelativeLayout = finder.castView(view, R.id.passenger_type_relativeLayout, "field 'passengerTypeRelativeLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The activity's mode decides what btn_confirme does once its click reaches onClick.
        view = finder.findRequiredView(source, R.id.btn_confirme, "field 'btnConfirme' and method 'onClick'");
        target.btnConfirme = finder.castView(view, R.id.btn_confirme, "field 'btnConfirme'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The fields from here to studentLinearLayout are display and input views with no
        // listener; studentLinearLayout is the container the activity shows or hides by passenger
        // type.
        view = finder.findRequiredView(source, R.id.tv_notice, "field 'tvNotice'");
        target.tvNotice = finder.castView(view, R.id.tv_notice, "field 'tvNotice'");
        view = finder.findRequiredView(source, R.id.passenger_identity, "field 'passengerIdentity'");
        target.passengerIdentity = finder.castView(view, R.id.passenger_identity, "field 'passengerIdentity'");
        view = finder.findRequiredView(source, R.id.passenger_school, "field 'passengerSchool'");
        target.passengerSchool = finder.castView(view, R.id.passenger_school, "field 'passengerSchool'");
        view = finder.findRequiredView(source, R.id.passenger_school_department, "field 'passengerSchoolDepartment'");
        target.passengerSchoolDepartment = finder.castView(view, R.id.passenger_school_department, "field 'passengerSchoolDepartment'");
        view = finder.findRequiredView(source, R.id.passenger_school_class, "field 'passengerSchoolClass'");
        target.passengerSchoolClass = finder.castView(view, R.id.passenger_school_class, "field 'passengerSchoolClass'");
        view = finder.findRequiredView(source, R.id.passenger_studentId, "field 'passengerStudentId'");
        target.passengerStudentId = finder.castView(view, R.id.passenger_studentId, "field 'passengerStudentId'");
        view = finder.findRequiredView(source, R.id.passenger_length_of_schooling, "field 'passengerLengthOfSchooling'");
        target.passengerLengthOfSchooling = finder.castView(view, R.id.passenger_length_of_schooling, "field 'passengerLengthOfSchooling'");
        view = finder.findRequiredView(source, R.id.passenger_entrance_year, "field 'passengerEntranceYear'");
        target.passengerEntranceYear = finder.castView(view, R.id.passenger_entrance_year, "field 'passengerEntranceYear'");
        view = finder.findRequiredView(source, R.id.passenger_discountCard_num, "field 'passengerDiscountCardNum'");
        target.passengerDiscountCardNum = finder.castView(view, R.id.passenger_discountCard_num, "field 'passengerDiscountCardNum'");
        view = finder.findRequiredView(source, R.id.passenger_discount_start, "field 'passengerDiscountStart'");
        target.passengerDiscountStart = finder.castView(view, R.id.passenger_discount_start, "field 'passengerDiscountStart'");
        view = finder.findRequiredView(source, R.id.passenger_discount_end, "field 'passengerDiscountEnd'");
        target.passengerDiscountEnd = finder.castView(view, R.id.passenger_discount_end, "field 'passengerDiscountEnd'");
        view = finder.findRequiredView(source, R.id.student_linearLayout, "field 'studentLinearLayout'");
        target.studentLinearLayout = finder.castView(view, R.id.student_linearLayout, "field 'studentLinearLayout'");
        // The province and school rows both pass their clicks to onClick; the activity's school
        // lookup needs a province picked through rl_province first.
        view = finder.findRequiredView(source, R.id.rl_province, "field 'rlProvince' and method 'onClick'");
        target.rlProvince = finder.castView(view, R.id.rl_province, "field 'rlProvince'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_school, "field 'rlSchool' and method 'onClick'");
        target.rlSchool = finder.castView(view, R.id.rl_school, "field 'rlSchool'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only clears the references; the listeners set in bind stay on the views and still hold the
     * target they captured.
     */
    @Override
    public void unbind(T target) {
        // Each field that bind assigns is cleared here, so the target keeps no view reference
        // after unbind.
        target.btnBack = null;
        target.myTitle = null;
        target.btnRight = null;
        target.progressBar = null;
        target.refresh = null;
        target.passengerName = null;
        target.passengerGender = null;
        target.selectGenderRelativeLayout = null;
        target.passengerCertificateType = null;
        target.selectCertificateType = null;
        target.passengerCertificateNum = null;
        target.passengerTel = null;
        target.passengerType = null;
        target.passengerTypeRelativeLayout = null;
        target.btnConfirme = null;
        target.tvNotice = null;
        target.passengerIdentity = null;
        target.passengerSchool = null;
        target.passengerSchoolDepartment = null;
        target.passengerSchoolClass = null;
        target.passengerStudentId = null;
        target.passengerLengthOfSchooling = null;
        target.passengerEntranceYear = null;
        target.passengerDiscountCardNum = null;
        target.passengerDiscountStart = null;
        target.passengerDiscountEnd = null;
        target.studentLinearLayout = null;
        target.rlProvince = null;
        target.rlSchool = null;
    }
}
