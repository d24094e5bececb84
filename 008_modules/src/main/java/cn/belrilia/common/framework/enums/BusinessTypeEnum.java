package cn.belrilia.common.framework.enums;

/** The business a reform (hidden-danger rectification) item is listed for. */
public enum BusinessTypeEnum {
    /** 隐患整改: the reform module's own list. */
    reform,
    /** 检测计划: items raised by a harmful-factor check plan. */
    hccheckplan;

    public String getName() {
        return name();
    }
}
