/*
 * A check file of a company (cid): its id and name with two locations, fileUrl and ossUrl.
 */
package cn.belrilia.modules.health.supervise.entity.check.project;

import java.io.Serializable;

import lombok.Data;

@Data
public class CheckFileInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long cid;
    private String fileName;
    private String fileUrl;
    private String ossUrl;
}
