/*
 * Reports an import outcome: a result code, the import number, the user-creation flag and four
 * separate lists of parse errors.
 */
package cn.belrilia.modules.health.thirdOrganization.model.org;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class ImportResult implements Serializable {

    private Integer resultCode;

    private Long importNo;

    private Boolean createUser;

    List<ParseError> errors1;

    List<ParseError> errors2;

    List<ParseError> errors3;

    List<ParseError> errors4;

}
