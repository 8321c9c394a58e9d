/*
 * Attaches a named tag to an emoticon; through this many-to-one link an emoticon can carry many
 * tags, and nothing here stops repeated names.
 */
package com.cyvolio.emoticon.mall.domain;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Entity
public class EmoticonTag extends AbstractEntity {
	private static final long serialVersionUID = 7223616868352151079L;
    @ManyToOne
	private Emoticon emoticon;
    private String name;
}
