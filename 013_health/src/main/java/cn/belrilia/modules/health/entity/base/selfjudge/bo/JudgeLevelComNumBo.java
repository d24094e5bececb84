/*
 * Mutable pair of a byte-wide judge level and a company count at that level, with plain accessors.
 * Both boxed fields start null and are never validated.
 */
package cn.belrilia.modules.health.entity.base.selfjudge.bo;

/**
 * 根据公司类型,获取分拨的公司数量bo
 *
 */

public class JudgeLevelComNumBo {
    private Byte judgeLevel;
    private Long num;

    public Byte getJudgeLevel() {
        return judgeLevel;
    }

    public void setJudgeLevel(Byte judgeLevel) {
        this.judgeLevel = judgeLevel;
    }

    public Long getNum() {
        return num;
    }

    public void setNum(Long num) {
        this.num = num;
    }
}
