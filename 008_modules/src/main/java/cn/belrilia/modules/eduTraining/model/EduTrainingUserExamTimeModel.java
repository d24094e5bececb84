/*
 * Serializable data holder for one exam sitting offered to a user: its time window, address,
 * remaining quota held as text, and whether the user has signed up.
 */
package cn.belrilia.modules.eduTraining.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class EduTrainingUserExamTimeModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;

    private Date examBeginTime;

    private Date examEndTime;

    private String surplusQuota;

    private String examAddress;

    /**
     * A boxed Boolean, so it can be null as well as true or false.
     */
    private Boolean ifSignUp;
}
