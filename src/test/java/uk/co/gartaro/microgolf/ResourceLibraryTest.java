/*
 * Writes a texture map into a temporary file and loads it against blank.png, then checks which
 * names became regions with the position and size their line gave.
 */
package uk.co.gartaro.microgolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ResourceLibraryTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		GdxHarness.natives();
		GdxHarness.install();
	}

	private void loadMap(String text) throws Exception {
		File map = folder.newFile();
		Files.write(map.toPath(), text.getBytes(StandardCharsets.UTF_8));
		// The absolute path is used so the map is read straight from the temporary file.
		ResourceLibrary.LoadTextures("textures/blank.png", map.getAbsolutePath());
	}

	@Test
	public void mapLinesOfFiveValuesBecomeRegionsWithQuotesDropped() throws Exception {
		// The text is split on CRLF. The quotes around 'ball' are dropped. The four-value line is
		// skipped and logged as missing, and the blank line adds nothing.
		loadMap("'ball',0,0,8,8\r\nbad,1,2,3\r\n\r\nwall,8,2,16,4\r\n");
		assertEquals(8, ResourceLibrary.getTx("ball").getRegionHeight());
		assertEquals(2, ResourceLibrary.getTx("wall").getRegionY());
		assertEquals(16, ResourceLibrary.getTx("wall").getRegionWidth());
		assertNull(ResourceLibrary.getTx("bad"));
		verify(Gdx.app).error("", "Missing Texture : bad");
	}

	@Test
	public void linesSeparatedByLineFeedAloneAreNotSplit() throws Exception {
		// With LF alone, the whole text is one line, so neither name is found.
		loadMap("one,0,0,1,1\ntwo,0,0,1,1\n");
		assertNull(ResourceLibrary.getTx("one"));
		assertNull(ResourceLibrary.getTx("two"));
	}

}
