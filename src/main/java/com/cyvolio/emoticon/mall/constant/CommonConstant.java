/*
 * Shared constants: a default sort on priority then lastModifiedDate, both descending; role names;
 * a default priority; and success and failure codes with matching Return objects.
 */
package com.cyvolio.emoticon.mall.constant;

import com.cyvolio.emoticon.mall.dto.Return;

import org.springframework.data.domain.Sort;

public interface CommonConstant {
	Sort DEFAULT_SORT = new Sort(Sort.Direction.DESC, "priority", "lastModifiedDate");
	String ADMIN_AUTHORITY = "ADMIN";
	String USER_AUTHORITY = "USER";
	int DEFAULT_PRIORITY = 100;
	
	int SUCCESS_CODE = 0;
	int FAILED_CODE = 1;
	
	String SUCCESS_MSG = "success";
	String FAILED_MSG = "failed";
	
	Return SUCCESS_RETURN = new Return(SUCCESS_CODE, SUCCESS_MSG);
	Return FAILED_RETURN = new Return(FAILED_CODE, FAILED_MSG);

}
