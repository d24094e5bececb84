package cn.belrilia.modules.health.entity.sys.message;

import jakarta.persistence.Column;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "message_file")
public class MessageFile implements Serializable {
    @Column(name = "file_name")
    private String fileName;
    @Column(name = "file_oss")
    private String fileOss;

    private static final long serialVersionUID = 1L;
}
