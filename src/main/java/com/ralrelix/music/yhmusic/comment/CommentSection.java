/*
 * Holds one comment row, or a section header whose title is passed with the flag true, for the
 * sectioned comment adapter.
 */
package com.ralrelix.music.yhmusic.comment;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.ralrelix.music.yhmusic.model.CommentList;

public class CommentSection extends SectionEntity<CommentList> {
    CommentSection(boolean isbool, String string) {
        super(isbool, string);
    }

    CommentSection(CommentList commentList) {
        super(commentList);
    }
}
