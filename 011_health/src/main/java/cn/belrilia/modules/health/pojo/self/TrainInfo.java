package cn.belrilia.modules.health.pojo.self;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * {
 * 	"mainNum":5,//主要负责人课程数
 * 	"managerNum":15，//管理人员课程数
 * 	"fzr":0，//负责人课程数
 * 	"glry":2,//管理人员课程数
 * 	"all":22 //全部课程数
 * }
 */
@Data
@AllArgsConstructor
public class TrainInfo implements Serializable {
    /**
     * 主要负责人课程数
     */
    private int mainNum;
    /**
     * 管理人员课程数
     */
    private int managerNum;
    /**
     * 负责人课程数
     */
    private int fzr;
    /**
     * 管理人员课程数
     */
    private int glry;
    /**
     * 全部课程数
     */
    private int all;
}
