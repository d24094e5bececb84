/*
 * Pairs a work count and a company count as one serializable result.
 */
package cn.belrilia.modules.health.supervise.home.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class ExpireWorkNumComNum implements Serializable {

    // 作业数量
    private Long expireWorkNum;

    // 企业数量
    private Long comNum;
}
