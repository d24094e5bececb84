/*
 * Upload count num for one lite archive id.
 */
package cn.belrilia.modules.health.model.litearchive;

import java.io.Serializable;
import lombok.Data;

@Data
public class LiteArchiveUploadCount implements Serializable {
    private Long liteArchiveId;
    private Integer num;
}
