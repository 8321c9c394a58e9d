/*
 * Persisted single emoticon, tied to its channel and pack only by raw ids, with display and
 * download URLs, a GIF flag, a priority and an enabled flag. Any field left unset when it is built
 * with Lombok's builder stays null.
 */
package com.cyvolio.emoticon.mall.domain;

import javax.persistence.Entity;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Entity
public class Emoticon extends AbstractEntity {
    private static final long serialVersionUID = 573196088241312752L;
	private Long channelId;
	private Long emoticonPackId;
	private String name;
	private String displayUrl;
	private String downloadUrl;
	private Boolean isGIF;
    private Integer priority;
	private Boolean enabled;
}
