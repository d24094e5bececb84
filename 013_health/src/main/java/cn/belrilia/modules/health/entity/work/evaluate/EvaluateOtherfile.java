/*
 * Plain Lombok data holder with three string fields and no table or column mapping annotations.
 */
package cn.belrilia.modules.health.entity.work.evaluate;

import java.io.Serializable;

import lombok.Data;

@Data
public class EvaluateOtherfile implements Serializable {

    private static final long serialVersionUID = 1L;

    private String category;

    private String paperLocation;

    private String attachmentFid;
}
