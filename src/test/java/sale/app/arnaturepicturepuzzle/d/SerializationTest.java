/*
 * Checks that PuzzleState and PhotoInfo come back from Java serialization with every set value
 * intact. Each object is written to an in-memory byte stream with ObjectOutputStream and a new
 * object is read back from those bytes.
 */
package sale.app.arnaturepicturepuzzle.d;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

import sale.app.arnaturepicturepuzzle.activity.Tile;

public class SerializationTest {

	@SuppressWarnings("unchecked")
	private static <T> T roundTrip(T object) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(object);
		}
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
			return (T) in.readObject();
		}
	}

	@Test
	public void boardAndPhotoSurviveSerialization() throws Exception {
		PuzzleState state = new PuzzleState();
		state.setRows(3);
		state.setColumns(4);
		// The null middle slot must come back as null and the array must keep its length of three,
		// so a board with gaps survives a round trip.
		state.setTiles(new Tile[] { new Tile(), null, new Tile() });
		PuzzleState board = roundTrip(state);
		assertEquals(3, board.getRows());
		assertEquals(4, board.getColumns());
		assertEquals(3, board.getTiles().length);
		assertEquals(Tile.class, board.getTiles()[0].getClass());
		assertEquals(null, board.getTiles()[1]);

		PhotoInfo info = new PhotoInfo();
		info.setThumbnailUrl("thumb.jpg");
		info.setFullUrl("full.jpg");
		info.setTitle("Lake");
		info.setArtist("A. Painter");
		info.setLicense("CC BY");
		info.setYear(2020);
		PhotoInfo photo = roundTrip(info);
		assertEquals("thumb.jpg", photo.getThumbnailUrl());
		assertEquals("full.jpg", photo.getFullUrl());
		assertEquals("Lake", photo.getTitle());
		assertEquals("A. Painter", photo.getArtist());
		assertEquals("CC BY", photo.getLicense());
		assertEquals(2020, photo.getYear());
	}
}
