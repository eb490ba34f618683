package com.avast.android.antitrack.core;

import java.io.IOException;
import java.util.Enumeration;

/**
 * Sequence of content elements whose total encoded content length is computed once and cached.
 */
public class ContentSequence extends AbstractSequence {

	
	// cached length of content
	public int contentLength;

	
	public ContentSequence() {
		super();
		// -1 marks the content length as not yet computed.
		contentLength = -1;
	}
	
	
	public ContentSequence(ContentElement element) {
		super(element);
		contentLength = -1;
	}
	
	
	public ContentSequence(ContentElement[] elements) {
		super(elements, true);
		contentLength = -1;
	}
	
	
	public ContentSequence(ElementArray elements, boolean protect) {
		super(elements, protect);
		contentLength = -1;
	}
	
	
	/**
	 * Computes the overall length of all {@link ContentElement} instances, stores and returns the
	 * result in {@link #contentLength}.
	 *
	 * @return the overall length
	 */
	public final int computeContentLength() throws IOException {
		// Computed only once; every later call returns the cached value.
		if (contentLength < 0) {
			int len = 0;
			Enumeration iter = getElements();
			while (iter.hasMoreElements()) {
				ContentElement element = (ContentElement) iter.nextElement();
				len += element.toPrimitive().toEncodableForm().getEncodedLength();

			}
			contentLength = len;
		}
		return contentLength;
	}
	
	
	@Override
	public void encode(ProtoOutputStream output) throws IOException {
		ProtoOutputStream bufferedWriter = output.asBufferedWriter();

		// write the tag byte, then the total length in bytes of all content elements
		int len = computeContentLength();
		// The header is one tag byte, then the length; getEncodedLength counts exactly one
		// byte for this tag.
		output.writeRawByte(49);
		output.writeLength(len);

		// then write all the content elements
		Enumeration iter = getElements();
		while (iter.hasMoreElements()) {
			bufferedWriter.writeLazyMessage((ContentElement) iter.nextElement());
		}
	}


	@Override
	public int getEncodedLength() throws IOException {
		int length = computeContentLength();
		// One tag byte, plus the length prefix, plus the content. For example, 200 bytes of
		// content with a 2-byte prefix gives 1 + 2 + 200 = 203.
		return 1 + CodedSizes.computeLengthSize(length) + length;
	}
}
