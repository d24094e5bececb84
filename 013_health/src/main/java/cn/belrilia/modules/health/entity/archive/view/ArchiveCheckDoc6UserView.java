package cn.belrilia.modules.health.entity.archive.view;

import jakarta.persistence.Table;
import java.io.Serializable;
import lombok.Data;

@Data
@Table(name = "archive_check_doc6_user_view")
public class ArchiveCheckDoc6UserView implements Serializable {
}
