/*
 * Persisted emoticon pack for a channel id, with name, url, source, priority, and recommended and
 * enabled flags; Emoticon rows point to a pack through emoticonPackId.
 */
package com.cyvolio.emoticon.mall.domain;

import javax.persistence.Entity;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Entity
public class EmoticonPack extends AbstractEntity {    
	private static final long serialVersionUID = -7987659167013795622L;
	private Long channelId;
	private String name;
	private String url;
	private String source;
    private Integer priority;
    private Boolean recommended;
	private Boolean enabled;
}
