package com.sx.log.enums;

/** Stand-in for an outside library that no registry serves: only the members the project calls. */
public enum ActionTypeEnum {
}
