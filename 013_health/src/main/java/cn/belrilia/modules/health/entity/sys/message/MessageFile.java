/*
 * Row of table message_file: one fileName and fileOss text pair, tied to a message row through
 * messageId.
 */
package cn.belrilia.modules.health.entity.sys.message;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "message_file")
public class MessageFile implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "file_name")
    private String fileName;
    @Column(name = "file_oss")
    private String fileOss;
    /**
     * Nothing here stops several rows from sharing one messageId.
     */
    @Column(name = "message_id")
    private Long messageId;

    private static final long serialVersionUID = 1L;
}
